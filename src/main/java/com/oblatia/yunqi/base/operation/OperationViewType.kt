package com.oblatia.yunqi.base.operation

/** The operation views that OperationViewFactory makes. */
enum class OperationViewType {
    TEXT_CHAIN, GUIDE_BAR, BANNER, MEDICAL
}
