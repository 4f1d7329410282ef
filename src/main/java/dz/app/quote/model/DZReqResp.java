/*
 * Translates a request class's simple name into the simple name of its paired response class,
 * using a fixed table of string cases with one pair per request type.
 */
package dz.app.quote.model;

public class DZReqResp {

    /**
     * Matches the whole string exactly and case-sensitively, so a name with a package prefix or
     * different capitalisation falls to the default. A null argument throws NullPointerException
     * before any case is tested, because a string switch calls hashCode on its value. Example:
     * DZQuoteKlineReq returns DZQuoteKlineResp. Each result keeps the request's stem and swaps the
     * trailing Req for Resp.
     */
    public static String getRespClassName(String reqClassName) {
        switch (reqClassName) {
            case "DZBrokerHoldingRateReq": {
                return "DZBrokerHoldingRateResp";
            }
            case "DZBrokerQueueReq": {
                return "DZBrokerQueueResp";
            }
            case "DZBrokerBuySellVolumeReq": {
                return "DZBrokerBuySellVolumeResp";
            }
            case "DZBrokerInfoReq": {
                return "DZBrokerInfoResp";
            }
            case "DZDealStatsReq": {
                return "DZDealStatsResp";
            }
            case "DZFutureDerivativeReq": {
                return "DZFutureDerivativeResp";
            }
            case "DZHasDerivativeStockReq": {
                return "DZHasDerivativeStockResp";
            }
            case "DZLeadingStockReq": {
                return "DZLeadingStockResp";
            }
            case "DZMarketInfoReq": {
                return "DZMarketInfoResp";
            }
            case "DZOptionDealVolumeReq": {
                return "DZOptionDealVolumeResp";
            }
            case "DZOptionGroupSymbolQueryReq": {
                return "DZOptionGroupSymbolQueryResp";
            }
            case "DZOptionGroupReq": {
                return "DZOptionGroupResp";
            }
            case "DZOptionOutdatedReq": {
                return "DZOptionOutdatedResp";
            }
            case "DZQueryAhAdrReq": {
                return "DZQueryAhAdrResp";
            }
            case "DZQueryAhReq": {
                return "DZQueryAhResp";
            }
            case "DZQueryDerivativeTypeByStockReq": {
                return "DZQueryDerivativeTypeByStockResp";
            }
            case "DZQueryWarrantCBBCReq": {
                return "DZQueryWarrantCBBCResp";
            }
            case "DZQuoteDataSortReq": {
                return "DZQuoteDataSortResp";
            }
            case "DZQuoteKlineReq": {
                return "DZQuoteKlineResp";
            }
            case "DZQuoteSnapshotReq": {
                return "DZQuoteSnapshotResp";
            }
            case "DZQuoteTickReq": {
                return "DZQuoteTickResp";
            }
            case "DZQuoteTrendReq": {
                return "DZQuoteTrendResp";
            }
            // DZQuoteUSTrendReq is its own entry, separate from DZQuoteTrendReq; adding a request
            // type means adding a matching case here.
            case "DZQuoteUSTrendReq": {
                return "DZQuoteUSTrendResp";
            }
            case "DZSearchReq": {
                return "DZSearchResp";
            }
            case "DZSpreadTableReq": {
                return "DZSpreadTableResp";
            }
            case "DZSubscribePushReq": {
                return "DZSubscribePushResp";
            }
            case "DZSymbolReq": {
                return "DZSymbolResp";
            }
            case "DZTradeDayReq": {
                return "DZTradeDayResp";
            }
            case "DZTradeTimeReq": {
                return "DZTradeTimeResp";
            }
            case "DZUpDownReq": {
                return "DZUpDownResp";
            }
            // Unknown names give an empty string rather than null, so a caller that builds a class
            // name from the result has to check for emptiness itself.
            default:
                return "";
        }
    }
}
