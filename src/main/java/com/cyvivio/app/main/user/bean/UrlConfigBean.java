/*
 * Gson target for the server and market configuration. bms and ums have no setters, so they are
 * filled only from the parsed reply, while sers and flag can also be set in code. The raw reply
 * text can be attached with setResponseString and is read back by getResponseString, which falls
 * back to serializing this bean.
 */
package com.cyvivio.app.main.user.bean;

import com.cyvivio.app.main.market.quotation.entity.BigMarket;
import com.cyvivio.app.main.market.quotation.entity.SubMarket;
import com.google.gson.Gson;

import java.util.List;

/**
 * The server and market configuration of config/query_server_info: the servers (sers) and the
 * markets (bms, ums).
 */
public class UrlConfigBean {
    private List<Server> sers;
    private int flag;
    private List<BigMarket> bms;
    private List<SubMarket> ums;
    /** The answer as text, kept for AccountUtil.putAllMarketConfig; this bean as JSON when unset. */
    private transient String responseString;

    public List<Server> getSers() {
        return sers;
    }

    public void setSers(List<Server> sers) {
        this.sers = sers;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<BigMarket> getBms() {
        return bms;
    }

    public List<SubMarket> getUms() {
        return ums;
    }

    public String getResponseString() {
        // responseString is transient, so Gson leaves it out of the fallback JSON, and the result
        // holds only sers, flag, bms and ums, with null lists omitted. A new Gson is built on each
        // call when no text is stored.
        return responseString != null ? responseString : new Gson().toJson(this);
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    /**
     * One server: serverType 34 quote plug-in, 35 LHB plug-in, 36 quote gateway, 512 sort; type is
     * a quote server's level (1 or 2 Level-2, 0 none).
     */
    public static class Server {
        private int serverType;
        private int type;
        private String ip;
        private int serverPort;
        private int serverId;
        private String serverName;
        private String serverKey;
        private int httpPort;
        /**
         * flag and errServer are the two Server fields with setters, so they are the only ones
         * that can change after parsing.
         */
        private int flag;
        private boolean errServer;

        public int getServerType() {
            return serverType;
        }

        public int getType() {
            return type;
        }

        public String getIp() {
            return ip;
        }

        public int getServerPort() {
            return serverPort;
        }

        public int getServerId() {
            return serverId;
        }

        public String getServerName() {
            return serverName;
        }

        public String getServerKey() {
            return serverKey;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public boolean isErrServer() {
            return errServer;
        }

        public void setErrServer(boolean errServer) {
            this.errServer = errServer;
        }
    }
}
