/*
 * Function objects, one per request kind, each called with a result code and message. Each
 * captures the request's inputs and the presenter when it is built, so when the answer arrives it
 * can apply the same change to NewOptionalPresenter.helper and report those inputs back through
 * the matching NewOptionalContract method.
 */
package com.cyvivio.app.main.optional.presenter

import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalBean

// The answers of NewOptionalModel's stock and group requests: on success each brings the shared
// NewOptionalPresenter.helper up to date, then every outcome goes on to the presenter's listener.

class AddStocksCallback(private val groupId: Int, private val presenter: NewOptionalPresenter) :
    (List<NewOptionalBean>, Int, String) -> Unit {
    /**
     * The helper changes only when the code is 0 and the list is not empty. For example, code 0
     * with two beans adds both to groupId, while code 0 with no beans changes nothing but still
     * calls onAddStock.
     */
    override fun invoke(list: List<NewOptionalBean>, code: Int, msg: String) {
        if (code == 0 && list.isNotEmpty()) {
            NewOptionalPresenter.helper.addStocks(groupId, list)
        }
        // The listener is read from the presenter when the answer arrives, not when the request
        // was made. If it is null at that moment, the report is dropped, while the helper change
        // above still stands.
        presenter.listener?.onAddStock(list, code, msg)
    }
}

class DeleteGroupCallback(private val groupId: Int, private val presenter: NewOptionalPresenter) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            NewOptionalPresenter.helper.deleteGroupById(groupId)
        }
        presenter.listener?.onDeleteGroup(groupId, code, msg)
    }
}

class RenameGroupCallback(
    private val groupId: Int,
    private val newName: String,
    private val presenter: NewOptionalPresenter
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            NewOptionalPresenter.helper.modifyGroup(groupId, newName)
        }
        presenter.listener?.onModifyGroup(groupId, newName, code, msg)
    }
}

class DeleteStocksCallback(
    private val groupId: Int,
    private val list: List<SimpleStock>,
    private val presenter: NewOptionalPresenter
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            NewOptionalPresenter.helper.deleteStocks(groupId, list)
        }
        presenter.listener?.onDeleteStock(groupId, list, code, msg)
    }
}

class SortStocksCallback(
    private val groupId: Int,
    private val from: Int,
    private val to: Int,
    private val presenter: NewOptionalPresenter
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            // from and to are the positions given when the request was made; the helper moves the
            // stock only after the server accepts the new order.
            NewOptionalPresenter.helper.moveStocks(groupId, from, to)
        }
        presenter.listener?.onSortStock(groupId, from, to, code, msg)
    }
}

class TopStocksCallback(
    private val groupId: Int,
    private val stock: SimpleStock,
    private val presenter: NewOptionalPresenter
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            NewOptionalPresenter.helper.topStocks(groupId, stock)
        }
        presenter.listener?.onTopStock(groupId, stock, code, msg)
    }
}

class MoveStocksCallback(
    private val groupId: Int,
    private val newGroupId: Int,
    private val stocks: List<AddOptionalParam>,
    private val presenter: NewOptionalPresenter
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (code == 0) {
            // On failure the helper still holds the stocks in groupId, so it stays as it was
            // before the move was asked for.
            NewOptionalPresenter.helper.modifyGroupStocks(groupId, newGroupId, stocks)
        }
        presenter.listener?.onMoveStock(groupId, newGroupId, stocks, code, msg)
    }
}
