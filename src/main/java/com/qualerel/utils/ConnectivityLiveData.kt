/*
 * Publishes the device's network state as LiveData, holding whether it is connected and whether
 * the active network is metered. initialize must run first, because it stores the context that the
 * ConnectivityManager is fetched from, and it runs on GlobalScope. From API 24 a default-network
 * callback drives updates; below that a connectivity-change broadcast receiver does. Either way,
 * one update is posted right after registration. Every update goes through postValue, which ends
 * in the overridden setValue, where a model equal to the current one is dropped.
 */
package com.qualerel.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectivityLiveData : MutableLiveData<ConnectivityLiveData.Model>() {
   private var connectivityManager: ConnectivityManager? = null
   @SuppressLint("StaticFieldLeak")
   private lateinit var appContext: Context
   private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
         updateLiveData()
      }
   }

   /**
    * A null model throws. A model equal to the current one, compared by data class equality on
    * both flags, is logged and ignored, so two onAvailable calls in a row notify observers once.
    */
   public override fun setValue(value: Model?) {
      if (value == null)
         throw IllegalStateException()

      Timber.i("ConnectivityLiveData.updateLiveData(" + value.isConnected + ")")
      if (value == this.value) {
         Timber.i("not setting the value on live-data because it hasn't changed")
         return
      }

      super.setValue(value)
   }

   fun initialize(context: Context) {
      GlobalScope.launch {
         doInitialize(context)
      }
   }

   private fun doInitialize(context: Context) {
      appContext = context
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         getConnectivityManager().registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
               Timber.i("onAvailable")
               // The metered flag is read from the active network at this moment, not from the
               // network passed in.
               val model = Model(true, getConnectivityManager().isActiveNetworkMetered)
               postValue(model)
            }

            override fun onLost(network: Network) {
               Timber.i("onLost")
               // Losing the default network reports both flags as false.
               val model = Model(false, false)
               postValue(model)
            }
         })
      } else {
         appContext.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
      }

      //initially set state
      updateLiveData()
   }

   private fun updateLiveData() {
      // Runs for every broadcast on older API levels, and once at start on all levels. It reads
      // the current active network rather than anything from the intent.
      postValue(Model(isDeviceConnected, getConnectivityManager().isActiveNetworkMetered))
   }

   /**
    * Fetched once from appContext and then cached. Calling this before initialize has set
    * appContext throws, because the lateinit is still unset.
    */
   @Synchronized
   fun getConnectivityManager(): ConnectivityManager {
      if (connectivityManager == null) {
         connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      }
      return connectivityManager!!
   }

   private val isDeviceConnected: Boolean
      get() {
         val activeNetworkInfo = getConnectivityManager().activeNetworkInfo
         // Counts as connected only when network info exists and reports both available and
         // connected.
         return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
      }

   data class Model(val isConnected: Boolean = false, val isMetered: Boolean = false)
}
