package stubserver

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Test side: changes how the running stub server answers one path while a block runs.
 */
object StubFaults {

    /** Every request of the path is refused, as a busy server would. */
    fun <T> refusing(path: String, block: () -> T): T = replaced(path, { _, _ -> StubServer.fail("服务器繁忙") }, block)

    /** The first request of the path is answered half a second late, so later requests overtake it. */
    fun <T> firstAnswerLate(path: String, block: () -> T): T {
        val first = AtomicBoolean(true)
        return replaced(path, { request, route ->
            if (first.getAndSet(false)) Thread.sleep(500)
            route.handle(request)
        }, block)
    }

    private fun <T> replaced(path: String, answer: (StubServer.Request, StubServer.Route) -> Any, block: () -> T): T {
        val routes = StubServer.running.routes
        val route = routes.getValue(path)
        routes[path] = StubServer.Route { answer(it, route) }
        try {
            return block()
        } finally {
            routes[path] = route
        }
    }
}
