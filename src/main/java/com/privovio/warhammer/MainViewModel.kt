/*
 * Exposes a read-only flag that starts false and turns true once, about three seconds after
 * creation, unless the view model is cleared first.
 */
package com.privovio.warhammer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
  private val _isReady = MutableStateFlow(false)
  val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

  init {
    viewModelScope.launch {
      delay(3000)
      _isReady.value = true
    }
  }
}
