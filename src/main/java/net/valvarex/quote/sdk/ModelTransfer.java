package net.valvarex.quote.sdk;

/** Turns each parsed bean of a response into the model handed to the listener. */
public interface ModelTransfer<A, B> {

    B transfer(A oldDataModel);
}
