package com.garvofen.aquariumnote.goods;

import com.garvofen.aquariumnote.AquariumItem;

/**
 * One row of the goods table. Everything it holds is shared with livestock in AquariumItem.
 */
public class GoodsItem extends AquariumItem {
}
