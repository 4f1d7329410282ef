/*
 * Specializes the generic sort response to BlockRank rows by overriding createBean. Each BlockRank
 * holds an exchange id, a market id, a code and a block rank.
 */
package com.cyvivio.app.main.api;

import dz.app.quote.DZBaseBean;

import net.valvarex.quote.sdk.extra.DZSortServiceExResp;

public class BlockRankResp extends DZSortServiceExResp<BlockRankResp.BlockRank> {

    @Override
    public BlockRankResp.BlockRank createBean() {
        return new BlockRankResp.BlockRank();
    }

    public static class BlockRank extends DZBaseBean {
        public int exchange_id;
        public int market_id;
        public String code;
        public int block_rank;
        @Override
        public String toString() {
            return "BlockRank{" +
                    "exchange_id=" + exchange_id +
                    ", market_id=" + market_id +
                    ", code='" + code + '\'' +
                    ", block_rank=" + block_rank +
                    '}';
        }
    }
}
