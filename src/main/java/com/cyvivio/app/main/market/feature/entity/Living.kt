/*
 * Holds a message with sender fields, review status and an optional nested Living; the is-methods
 * read the type and showStatus codes.
 */
package com.cyvivio.app.main.market.feature.entity

data class Living(var teacherId: Int = 0,
                  var teacherName: String = "",
                  var message: String? = "",
                  var pushTime: String = "",
                  var header: String = "",
                  var imgs: List<String?>? = null,
                  var sender: Int = 0,
                  var type: Int = 1,
                  var bigCoffee: Boolean,
                  var showStatus: Int = 1,
                  var createTime: String = "",
                  var id: Int? = 0,
                  var fromMessage: Living? = null){

    /**
     * Type 3 also counts as a user, so isMe true implies isUser true.
     */
    fun isMe(customerId: Int): Boolean{
        return type == 3 && teacherId == customerId
    }

    fun isTeacher(): Boolean{
        return type == 1 && teacherId >= 0
    }

    fun isUser(): Boolean{
        return type == 3 || type == 2
    }

    /**
     * Values outside 0 to 3 make all four status checks false.
     */
    fun isHidden():Boolean{ return showStatus == 3 }

    fun isChecking(): Boolean { return showStatus == 2 }

    fun isPassed(): Boolean{ return showStatus == 1 }

    fun isRejected(): Boolean{ return showStatus == 0 }

    //修改自身状态
    fun copy(l: Living){
        // Only status and push time are taken from l; other fields keep their values.
        this.showStatus = l.showStatus
        this.pushTime = l.pushTime
    }
}
