package net.valvarex.quote.sdk;

/** Holds the client that carries the app's push subscriptions (the one bound last). */
public final class PushManager {

    private static volatile QuoteClient sClient;

    private PushManager() {
    }

    public static void bindClient(QuoteClient client) {
        sClient = client;
    }
}
