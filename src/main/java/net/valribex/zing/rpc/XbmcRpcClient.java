package net.valribex.zing.rpc;

import net.valribex.core.RequestContext;
import net.valribex.core.StreamCallback;
import net.valribex.util.TaskExecutor;
import net.valribex.util.Throttle;
import net.valribex.zing.settings.Setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON-RPC commands to an XBMC host.
 */
public final class XbmcRpcClient extends Throttle
{
    public int volume;

    private final TaskExecutor executor;
    private String host;
    private int port;
    StreamCallback responseHandler = new RpcResponseHandler(this);
    final RequestContext requestContext;

    public double percentage;

    /**
     * An unparsable or absent port falls back to 0, which the fixed default below replaces.
     */
    public XbmcRpcClient(RequestContext requestContext, TaskExecutor executor)
    {
        super(requestContext.fileStore);
        this.requestContext = requestContext;
        this.executor = executor;
        this.volume = 70;
        host = requestContext.getParam(Setting.HOST);
        try
        {
            // Integer.parseInt also throws NumberFormatException for a null setting, so a missing
            // port lands in the catch as well.
            this.port = Integer.parseInt(requestContext.getParam(Setting.PORT));
        }
        catch (NumberFormatException e)
        {
            this.port = 0;
        }
        // a port of 0 is replaced by the fixed default
        if (port == 0) port = 8080;
    }

    /**
     * For field "percentage" and argument 50.0, params becomes {"percentage":50.0,"playerid":1},
     * and postRequest then adds the jsonrpc, method and id keys. playerid is always 1 here, and a
     * null field leaves playerid as the only param.
     */
    public void sendDoubleCommand(String command, String field, double argument)
    {
        JSONObject json = new JSONObject();
        try
        {
            JSONObject params = new JSONObject();
            if (field != null)
                params.put(field, argument);
            params.put("playerid", 1);
            json.put("params", params);
        }
        catch (JSONException e)
        {
            // org.json rejects a NaN or infinite double, which surfaces here as
            // IllegalStateException.
            throw new IllegalStateException();
        }
        postRequest(json, command);
    }

    public void sendStringCommand(String command, String field, String argument)
    {
        // A null command is dropped without posting anything.
        if (command == null)
            return;
        JSONObject json = new JSONObject();
        // With a null field no params object is sent, only the envelope keys added by postRequest.
        if (field != null)
            try
        {
            JSONObject item = new JSONObject();
            item.put(field, argument);
            JSONObject params = new JSONObject();
            params.put("item", item);
            json.put("params", params);
        }
        catch (JSONException e)
        {
            throw new IllegalStateException();
        }
        postRequest(json, command);
    }

    public void postRequest(JSONObject json, String command)
    {
        try
        {
            json.put("jsonrpc", "2.0");
            json.put("method", command);
            // Every request carries id 3, so replies cannot be told apart by id. The command name
            // passed to submit is what lets the handler react to each request.
            json.put("id", 3);
        }
        catch (JSONException e)
        {
            throw new IllegalStateException();
        }
        String data = json.toString();
        String url = "http://" + host + ":" + port + "/jsonrpc";
        executor.submit(responseHandler, url, data, command);
    }

}
