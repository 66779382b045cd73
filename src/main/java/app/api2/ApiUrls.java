/*
 * Holds the server endpoint URLs as static strings, all rebuilt from one base by setBaseUrl. The
 * static initializer calls it once, so the fields are set before first use, and a later call with
 * another base rewrites every derived URL together.
 */
package app.api2;

public class ApiUrls {
    public static String baseUrl;
    public static String rootUrl;
    public static String userUrl;
    public static String configUrl;
    public static String permissionUrl;
    public static String accountUrl;
    public static String terminalUrl;
    public static String terminalAltUrl;
    public static String nodeUrl;
    public static String deviceUrl;
    public static String groupUrl;
    public static String ammeterUrl;
    public static String houseUrl;
    public static String reportUrl;
    public static String loggerUrl;
    public static String filesUrl;

    static {
        setBaseUrl("https://server.example:9443");
    }

    public static void setBaseUrl(String baseUrl0) {
        baseUrl = baseUrl0;
        userUrl = baseUrl + "/user";
        configUrl = baseUrl + "/config";
        accountUrl = baseUrl + "/account";
        terminalUrl = baseUrl + "/terminal";
        nodeUrl = baseUrl + "/node";
        terminalAltUrl = baseUrl + "/terminal";
        deviceUrl = baseUrl + "/device";
        // ammeterUrl and groupUrl are built from deviceUrl, so deviceUrl must be assigned first;
        // for base B the ammeter URL becomes B + "/device/ammeter".
        ammeterUrl = deviceUrl + "/ammeter";
        groupUrl = deviceUrl + "/group";
        houseUrl = baseUrl + "/house";
        permissionUrl = baseUrl + "/permission";
        reportUrl = baseUrl + "/report";
        filesUrl = baseUrl + "/files";
        loggerUrl = baseUrl + "/logger";
        // rootUrl ends up equal to baseUrl.
        rootUrl = baseUrl + "";
    }
}
