/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as an OnRefreshListener receives it. */
public interface RefreshLayout {
}
