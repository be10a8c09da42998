/*
 * Reads the reply to each JSON-RPC request the client posts and stores any result.percentage on
 * the client. It flushes the client after a Player.GetProperties reply and reports failed requests
 * as a ServiceException carrying ticket_NO_XBMC.
 */
package net.valribex.zing.rpc;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.valribex.core.ServiceException;
import net.valribex.core.StreamCallback;
import net.valribex.zing.res.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

final class RpcResponseHandler implements StreamCallback
{
    final XbmcRpcClient client;

    RpcResponseHandler(XbmcRpcClient client)
    {
        this.client = client;
    }

    @Override
    public void onStream(InputStream in, String command)
    {
        DataInputStream is = new DataInputStream(in);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line;
        try
        {
            // readLine drops line breaks, so a multi-line JSON body is joined into one string that
            // still parses.
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }
        }
        catch (IOException e)
        {
            // A read error is only printed, and whatever was read before it is still parsed.
            e.printStackTrace();
        }
        String response = sb.toString();
        try
        {
            JSONObject json = new JSONObject(response);
            // A reply that is not JSON, or has no result object, throws here and leaves percentage
            // unchanged.
            JSONObject result = json.getJSONObject("result");
            if (result.has("percentage"))
            {
                client.percentage = result.getDouble("percentage");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This check runs whether or not parsing succeeded.
        if (command.equals("Player.GetProperties"))
        {
            client.flush();
        }
    }

    @Override
    public void onError(Exception e, String command)
    {
        client.requestContext.report(new ServiceException(ResourceIds.ticket_NO_XBMC, e));
    }

}
