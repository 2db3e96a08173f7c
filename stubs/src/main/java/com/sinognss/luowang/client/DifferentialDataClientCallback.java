// Stand-in for the LuoWang correction SDK's DifferentialDataClientCallback (com.sinognss.luowang.client,
// a vendor service, not served).
package com.sinognss.luowang.client;

public interface DifferentialDataClientCallback {

    void onDifferentialDataReceived(IDifferentialDataClient client, byte[] data);

    void onStatusChanged(IDifferentialDataClient client, int oldStatus, int newStatus);
}
