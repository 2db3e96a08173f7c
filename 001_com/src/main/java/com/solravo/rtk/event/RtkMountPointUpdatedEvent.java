package com.solravo.rtk.event;

/**
 * A source-table pull has ended; its mount points are in SourceTable (empty after a failure).
 */
public class RtkMountPointUpdatedEvent {
}
