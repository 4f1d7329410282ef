// Stand-in for the app's servers: starts the stub account server and the stub
// quote servers on 127.0.0.1 and points the app at them through the settings "cyvivio.server" and
// "cyvivio.pdfServer".
package com.cyvivio.stubs;

import java.io.IOException;

/**
 * Two public ports, from the settings cyvivio.stub.appPort and cyvivio.stub.quotePort (0 or none:
 * free ports). Each answers HTTP and websockets: the app port the account server and the big-order
 * socket, the quote port the quote HTTP server, the gateway's HTTP face, the factor API and every
 * quote socket (push, gateway, plugin, dragon-tiger).
 */
public final class StubServers {

    private static StubServers running;

    final MarketData market;
    public final AppServer app;
    final QuoteServer quote;
    final QuoteSockets sockets;
    private final PortSplitter appPort;
    private final PortSplitter quotePort;

    private StubServers() throws IOException, InterruptedException {
        market = new MarketData();
        quote = new QuoteServer(0, market);
        sockets = new QuoteSockets(market, quote);
        quotePort = new PortSplitter(Integer.getInteger("cyvivio.stub.quotePort", 0), quote.getPort(), sockets.getPort());
        app = new AppServer(0, this);
        appPort = new PortSplitter(Integer.getInteger("cyvivio.stub.appPort", 0), app.getPort(), sockets.getPort());
    }

    /** Starts every stub server once and sets cyvivio.server and cyvivio.pdfServer; later calls return the running ones. */
    public static synchronized StubServers startAll() throws IOException, InterruptedException {
        if (running == null) {
            running = new StubServers();
            System.setProperty("cyvivio.server", running.getBaseUrl());
            // the base of the PDF articles' paths (ArticleIntegrate.pdfContent): this server too
            System.setProperty("cyvivio.pdfServer", running.getBaseUrl());
            System.out.println("[stub servers] app " + running.getBaseUrl() + ", quotes 127.0.0.1:" + running.quotePort());
        }
        return running;
    }

    public static synchronized void stopAll() throws IOException, InterruptedException {
        if (running != null) {
            running.appPort.stop();
            running.quotePort.stop();
            running.sockets.stop();
            running.app.stop();
            running.quote.stop();
            running = null;
        }
    }

    /** The account server's address, as the app reads it from cyvivio.server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + appPort.getPort() + "/";
    }

    public MarketData getMarket() {
        return market;
    }

    /** Steps the market one minute on and pushes to every subscriber at once (for tests). */
    public boolean push() {
        return sockets.push();
    }

    int quotePort() {
        return quotePort.getPort();
    }

    int pluginPort() {
        return quotePort.getPort();
    }

    int lhbPort() {
        return quotePort.getPort();
    }

    public static void main(String[] args) throws Exception {
        startAll();
        Thread.currentThread().join();
    }
}
