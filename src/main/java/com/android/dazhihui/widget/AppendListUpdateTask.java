/*
 * Runnable that captures a list, an index range and a force flag, so a refresh can be posted now
 * and run later as updateRange with those same values.
 */
package com.android.dazhihui.widget;

/**
    * 刷新列表数据任务
    */
final class AppendListUpdateTask
  implements Runnable
{
  final AppendList list;
  /**
   * The range and flag are final, so a different range needs a new task.
   */
  final int firstIndex;
  final int lastIndex;
  final boolean forceRefresh;

  AppendListUpdateTask(AppendList appendList, int firstIndex, int lastIndex, boolean force)
  {
	  this.list = appendList;
	  this.firstIndex = firstIndex;
	  this.lastIndex = lastIndex;
	  this.forceRefresh = force;
  }

  @Override
  public final void run()
  {
    list.updateRange(this.firstIndex, this.lastIndex, this.forceRefresh);
    
  }
}
