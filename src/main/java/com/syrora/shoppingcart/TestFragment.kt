/*
 * Hosts a vertical list of placeholder rows. onAttach stores the host activity and onCreate reads
 * an optional string argument. onCreateView then inflates the layout, wires its RecyclerView to
 * RcAdapter and returns the view. The Android lifecycle runs onAttach before onCreateView, so both
 * lateinit fields are set before initView reads them.
 */
package com.syrora.shoppingcart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrora.R

private const val ARG_PARAM1 = "param1"
/**
 * A simple [Fragment] subclass.
 * Use the [TestFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class TestFragment : Fragment() {
    private var param1: String? = null
    lateinit var inflate: View
    /**
     * Assigned in onAttach by casting the context, so a context that is not an Activity throws
     * ClassCastException there.
     */
    lateinit var activity: Activity

    private fun initView() {
        val rc = inflate.findViewById<RecyclerView>(R.id.fmfscgi_rc)
        rc.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rc.adapter = RcAdapter(activity)
    }
    private fun initData() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // param1 stays null when the fragment was created without newInstance, because
            // arguments is then null.
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        inflate =  inflater.inflate(R.layout.fh_main_fragment_shopping_cart_goods_item, container, false)
        // Must run after inflate is assigned, because reading an unassigned lateinit property
        // throws.
        initView()
        initData()
        return inflate
    }
    companion object {

        /**
         * Lets Java callers write TestFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            TestFragment().apply {
                // The bundle carries the string under ARG_PARAM1, and onCreate reads it back under
                // the same key.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
