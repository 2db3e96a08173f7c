// Stand-in for the LuoWang correction SDK's IDifferentialDataClient (com.sinognss.luowang.client, a
// vendor service, not served): the client a callback comes from.
package com.sinognss.luowang.client;

public interface IDifferentialDataClient {
}
