/*
 * Sort response typed to GddQuotation; createBean returns a new, empty GddQuotation each call.
 */
package com.cyvivio.app.main.api;

import com.cyvivio.app.main.api.entity.GddQuotation;

import net.valvarex.quote.sdk.extra.DZSortServiceExResp;

public class GddQuotationResp extends DZSortServiceExResp<GddQuotation> {


    @Override
    public GddQuotation createBean() {
        return new GddQuotation();
    }
}
