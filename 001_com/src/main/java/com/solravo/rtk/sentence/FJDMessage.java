/*
 * Extracts from a receiver answer line the command it belongs to, kept as bytes for matching.
 */
package com.solravo.rtk.sentence;

import java.nio.charset.StandardCharsets;

/**
 * An answer from an FJD receiver. For a command acknowledgement
 * ("$command,&lt;command&gt;,response: ...") the command field is the command echoed; for any
 * other line it is the line's first field.
 */
public class FJDMessage extends Sentence {
    private final byte[] cmd;

    public FJDMessage(byte[] originalBytes) {
        super(originalBytes);
        String line = getOriginalString();
        int response = line.lastIndexOf(",response:");
        String command;
        // The last ",response:" ends the echoed command, and response > 8 puts it at or after the
        // 9-character prefix: "$command,get,mode,response: OK" gives "get,mode".
        if (line.startsWith("$command,") && response > 8) {
            command = line.substring("$command,".length(), response);
        } else {
            // With no comma the whole line is used; "#LOG,1" gives "#LOG".
            int comma = line.indexOf(',');
            command = comma < 0 ? line : line.substring(0, comma);
        }
        cmd = command.getBytes(StandardCharsets.ISO_8859_1);
    }

    public byte[] getCmd() {
        return cmd;
    }
}
