package paths

import androidx.core.util.Pools
import counters.Counter

/** The specs that lead from source through middle to target class, and a pool of error lists. */
class ConverterInfo(
    val source: Class<*>,
    val middle: Class<*>,
    val target: Class<*>,
    val specs: List<ConverterSpec>,
    val pool: Pools.Pool<List<Throwable>>?
)

/** One way from source through middle to target class: its steps, a counter and a pool of error lists. */
class ConverterSpec(
    val source: Class<*>,
    val middle: Class<*>,
    val target: Class<*>,
    val steps: List<*>,
    val counter: Counter,
    val pool: Pools.Pool<List<Throwable>>?
)
