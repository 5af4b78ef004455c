package app.dispatch

/** A starter whose thread is started by DispatchingAction kind 0 while it reports running. */
class DelayedStarter(var isRunning: Boolean, var runnable: Thread?)
