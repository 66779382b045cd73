/*
 * Holds the server base URL and every endpoint URL derived from it. The static block builds them
 * once from the default, and setBaseUrl rebuilds them all whenever the base changes.
 */
package com.cyrato.ammeter.net;

public class ApiUrls {
    public static String baseUrl = "https://api-host.example:9443";
    public static String userUrl, houseUrl, deviceUrl, permissionUrl, reportUrl, filesUrl, accountUrl, terminalUrl, nodeUrl, groupUrl,
            ammeterUrl ;

    static {
        setBaseUrl(baseUrl);
    }

    public static void setBaseUrl(String baseUrl) {
        ApiUrls.baseUrl = baseUrl;
        userUrl = ApiUrls.baseUrl + "/user";
        String configUrl = ApiUrls.baseUrl + "/config";
        accountUrl = ApiUrls.baseUrl + "/account";
        terminalUrl = ApiUrls.baseUrl + "/terminal";
        nodeUrl = ApiUrls.baseUrl + "/node";
        terminalUrl = ApiUrls.baseUrl + "/terminal";
        deviceUrl =  ApiUrls.baseUrl + "/device";
        // Built from deviceUrl, so it must come after the line that sets deviceUrl; e.g. a base B
        // gives B/device/ammeter.
        ammeterUrl = deviceUrl + "/ammeter";
        groupUrl = deviceUrl + "/group";
        houseUrl = ApiUrls.baseUrl + "/house";
        permissionUrl = ApiUrls.baseUrl + "/permission";
        reportUrl = ApiUrls.baseUrl + "/report";
        filesUrl = ApiUrls.baseUrl + "/files";
        String loggerUrl = ApiUrls.baseUrl + "/logger";
    }

}
