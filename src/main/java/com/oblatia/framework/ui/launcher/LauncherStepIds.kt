/*
 * Holds the seven launch stage numbers as private constants, exposed through @JvmStatic getters so
 * Java can call them on the class. The numbers match the step suffixes of the apm_appstart event
 * ids that LauncherCostManager builds.
 */
package com.oblatia.framework.ui.launcher

class LauncherStepIds {
    companion object {
        /**
         * For example, 2 matches step2, the interval from application end to ad start.
         */
        private const val COLD_START_STEP = 1
        private const val APP_END_STEP = 2
        private const val FOCUS_STEP = 3
        private const val FIRST_PAGE_STEP = 4
        private const val FIRST_PAGE_END_STEP = 5
        private const val OTHER_LOGIC_END_STEP = 6
        private const val AD_BACK_STEP = 7

        @JvmStatic
        fun getColdStartStep(): Int {
            return COLD_START_STEP
        }

        @JvmStatic
        fun getAdBackStep(): Int {
            return AD_BACK_STEP
        }

        @JvmStatic
        fun getAppEndStep(): Int {
            return APP_END_STEP
        }

        @JvmStatic
        fun getFocusStep(): Int {
            return FOCUS_STEP
        }

        @JvmStatic
        fun getFirstPageStep(): Int {
            return FIRST_PAGE_STEP
        }

        @JvmStatic
        fun getOtherLogicEndStep(): Int {
            return OTHER_LOGIC_END_STEP
        }

        @JvmStatic
        fun getFirstPageEndStep(): Int {
            return FIRST_PAGE_END_STEP
        }
    }


}
