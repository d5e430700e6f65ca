/*
 * Accessors for the card details of a booking payment; implementers supply the values, and the
 * interface keeps no state.
 */
package com.dordavex.booking;

/**
 * Expiry year and the saved-card marker are Integer objects, so either may be null.
 */
public interface PaymentForm {

    public abstract String getExpLast4();

    public abstract String getExpMonth();

    public abstract Integer getExpYear();

    public abstract Integer isSavedCard();
}
