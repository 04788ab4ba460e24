/*
 * Wires the task main screen. The full constructor builds the view through a factory, wraps that
 * view in a NativeTaskPresenterIml, and stores the presenter back into the params. Loads then go
 * through that inner presenter, and any exceptions are printed rather than thrown.
 */
package com.quasalia.task.newcommon.presenter.common

import android.app.Activity

import com.quasalia.task.newcommon.activity.TaskMainFragment
import com.quasalia.task.newcommon.factory.TaskMainViewFactory
import com.quasalia.task.newcommon.presenter.fh.BasePresenter
import com.quasalia.task.newcommon.presenter.fh.NativeTaskPresenterIml

class TaskMainPresenter : BasePresenter<ITaskMainView> {
    var mActivity: Activity? = null
    var mFragment: TaskMainFragment? = null
    private var mainView: ITaskMainView? = null
    var mPresenter: ITaskMainPresenter? = null

    /**
     * This constructor leaves every field null, so both load methods do nothing until the fields
     * are set.
     */
    constructor() : super() {}

    constructor(activity: Activity, fragment: TaskMainFragment, params: PresenterParams) : this() {
        this.mActivity = activity
        this.mFragment = fragment
        val view = TaskMainViewFactory.instance.getInstance(params)
        mainView = view
        mPresenter = NativeTaskPresenterIml(activity, view)
        // Storing the presenter on params lets anything else holding the same params object reach
        // it.
        params.presenter = mPresenter
    }

    fun getMainViwe(): ITaskMainView? {
        return mainView
    }

    fun refreshNetData() {
        try {
            // After a failed first load, this shows the loading view and requests everything
            // again; otherwise it only asks for a refresh.
            if(mainView?.isFirstLoadFailure() == true){
                mainView?.startLoadingView()
                mPresenter?.requestAllNetData()
            }else {
                mPresenter?.refreshNetData()
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    fun requestAllNetDataFirst() {
        try {
            mPresenter?.requestAllNetData()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
