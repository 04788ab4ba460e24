package com.quasalia.lehuaka.recharge.helper

import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver

/** A lifecycle observer whose onCreate..onDestroy run on the owner's events; override those needed. */
interface EcoDefaultLifecycleObserver : DefaultLifecycleObserver
