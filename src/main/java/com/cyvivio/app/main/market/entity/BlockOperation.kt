package com.cyvivio.app.main.market.entity

import com.cyvivio.app.entity.HotStock

/**
 * 插入的区块操作
 */
data class BlockOperation(
    var blockOperationStatus: Boolean = false,//状态 true 添加 false 删除
    var hotStock: HotStock//操作的那一条数据
)
