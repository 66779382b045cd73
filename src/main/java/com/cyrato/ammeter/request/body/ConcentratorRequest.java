/*
 * Describes one of several concentrator calls against the terminal base URL, chosen by the action
 * code given at construction. The same code drives method, url and body: codes 1–3 are PUT with
 * the uuid in the path (code 3 also adds ip and port), 4 is GET and 5 is DELETE on the uuid, and 6
 * is PUT to the bare base URL with the public concentrator object as body.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.http.dto.ConcentratorDTO;
import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

import e.a.a.a;

/**
 * Concentrator Api
 * action: 1 reload, 2 upgrade, 3 turnserver, 4 获取, 5 删除, 6 修改
 */
public class ConcentratorRequest extends ApiRequest {

    private String ip;
    private int port;
    /**
     * Read only when action is 6; callers must assign it before the body is requested.
     */
    public ConcentratorDTO concentrator;
    private int action;
    private String uuid;

    public ConcentratorRequest(int action, String uuid) {
        this.action = action;
        this.uuid = uuid;
    }

    /**
     * Used for action 3, whose URL needs the target ip and port.
     */
    public ConcentratorRequest(int action, String uuid, String ip, int port) {
        this.action = action;
        this.uuid = uuid;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public Object body() {
        if (6 == action) {
            return a.a(concentrator);
        }
        return super.body();
    }

    @Override
    public String method() {
        switch (action) {
            case 1:
            case 2:
            case 3:
                return "PUT";
            case 4:
                return "GET";
            case 5:
                return "DELETE";
            case 6:
                return "PUT";
            // Codes outside 1–6 defer to the base class method.
            default:
                return super.method();
        }
    }

    @Override
    public String url() {
        String url = ApiUrls.terminalUrl;
        switch (action) {
            case 1:
                return url + "/reload/" + uuid;
            case 2:
                return url + "/upgrade/" + uuid;
            case 3:
                return url + "/turnserver/" + uuid + "/" + ip + "/" + port;
            case 4:
                return url + "/" + uuid;
            case 5:
                return url + "/" + uuid;
            default:
                break;
        }
        // Action 6 and any unknown code end here with the bare terminal URL.
        return url;
    }

    @Override
    public boolean needsSignature() {
        return super.needsSignature();
    }
}
