// Stand-in for the LuoWang correction SDK's ConnectOptions (com.sinognss.luowang.client, a vendor
// service, not served). The stand-in reaches no server, so the position is taken and not kept.
package com.sinognss.luowang.client;

public class ConnectOptions {

    public void setLatitude(double latitude) {
    }

    public void setLongitude(double longitude) {
    }

    public void setHeight(double height) {
    }
}
