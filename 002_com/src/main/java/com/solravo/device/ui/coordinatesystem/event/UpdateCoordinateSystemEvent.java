/*
 * Event class with no fields or methods.
 */
package com.solravo.device.ui.coordinatesystem.event;

public class UpdateCoordinateSystemEvent {
}
