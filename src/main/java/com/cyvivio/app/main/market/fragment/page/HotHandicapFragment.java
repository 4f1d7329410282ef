package com.cyvivio.app.main.market.fragment.page;

/**
 * The handicap of a block on its detail page: like an index, high, low, the counts of its rising
 * and falling stocks, volume and amount.
 */
public class HotHandicapFragment extends IndexHandicapFragment {
}
