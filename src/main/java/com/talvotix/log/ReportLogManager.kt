package com.talvotix.log

/**
 * Base of the report-log managers, such as [BuyFlowReportLogManager], which send their own logs.
 */
abstract class ReportLogManager
