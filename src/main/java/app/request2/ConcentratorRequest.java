/*
 * Drives several terminal operations through one request type: the action number chosen at
 * construction selects the HTTP method, the path and the body together. getMethod, getPath and
 * getBody each switch on the same action, so a new action must be added to all three. An action
 * outside 1 to 6 falls back to BaseRequest's method and body, with the bare terminal URL as the
 * path.
 */
package app.request2;

import com.cyrato.ammeter.http.dto.ConcentratorDTO;

import app.api2.ApiUrls;
import app.api2.BaseRequest;
import com.alibaba.fastjson.JSON;

public class ConcentratorRequest extends BaseRequest {

    /**
     * 1: reload, 2: upgrade, 3: turn server, 4: details, 5: delete, 6: update
     */
    private int action;
    private String id;
    private String turnUsername;
    private int turnPort;
    /**
     * Read only for action 6, where it becomes the JSON body. It is public and must be assigned
     * before getBody is called.
     */
    public ConcentratorDTO concentrator;

    public ConcentratorRequest(int action, String id) {
        this.action = action;
        this.id = id;
    }

    /**
     * Only action 3 puts turnUsername and turnPort into its path.
     */
    public ConcentratorRequest(int action, String id, String turnUsername, int turnPort) {
        this(action, id);
        this.turnUsername = turnUsername;
        this.turnPort = turnPort;
    }

    @Override
    public String getMethod() {

        switch (this.action) {
            case 1:
            case 2:
            case 3:
                return "PUT";
            case 5:
                return "DELETE";
            case 4:
                return "GET";
            case 6:
                return "PUT";
            default:
                break;
        }

        return super.getMethod();
    }

    @Override
    public String getPath() {

        // Action 6 adds no path segment, so an update is a PUT to the bare terminal URL with the
        // DTO as the body.
        String url = ApiUrls.terminalUrl;

        switch (this.action) {
            case 1:
                url += "/reload/" + id;
                break;
            case 2:
                url += "/upgrade/" + id;
                break;
            case 3:
                url += "/turnserver/" + id + "/" + turnUsername + "/" + turnPort;
                break;
            case 5:
            case 4:
                url += "/" + id;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    public Object getBody() {

        switch (this.action) {
            case 6:
                return JSON.toJSON(concentrator);
            default:
                break;
        }

        return super.getBody();
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

}
