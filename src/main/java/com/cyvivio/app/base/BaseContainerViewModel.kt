package com.cyvivio.app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Lets the fragment hosted by BaseContainerActivity set the text of the title's right button.
 */
class BaseContainerViewModel : ViewModel() {
    val rightText = MutableLiveData<String>()
}
