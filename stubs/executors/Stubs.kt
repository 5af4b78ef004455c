// Stand-in for the ad SDK's task executor.
package executors

import java.util.concurrent.ExecutorService

class DefaultTaskExecutor(@JvmField val executor: ExecutorService)
