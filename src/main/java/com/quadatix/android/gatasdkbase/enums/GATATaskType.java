/*
 * Ordinals run from GuideLine 0 to Other 5; reordering the constants changes the stored values.
 */
package com.quadatix.android.gatasdkbase.enums;

/**
 * 任务类型，存储的是序号
 */
public enum GATATaskType {
    GuideLine, MainLine, BranchLine, Daily, Activity, Other
}
