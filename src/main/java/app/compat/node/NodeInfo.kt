package app.compat.node

import android.view.accessibility.AccessibilityNodeInfo

/** Wraps one accessibility node. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
