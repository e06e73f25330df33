package com.company.ralrotec

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.company.xiaojiuwo.net.Api
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the stub server, then the manifest's launcher activity in Robolectric, then the steps of the
 * system property "steps" (separated by ";"): tap:<view id or text>, type:<view id>=<text>, enter:<view id> (the
 * text box's keyboard action), grant:<permission> (the app's later permission requests are answered granted for it,
 * denied for the rest), open:<activity class>[?key=value&...] (string extras), back, wait. After each step it prints the screen and writes target/screens/<n>.png.
 * Run: mvn -B test -Dtest=AppStart -Dsteps='tap:同意，继续使用'
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Activity>()
    private val controllers = HashMap<Activity, ActivityController<Activity>>()

    @Test
    fun start() {
        println("stub server: " + StubServer.start())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        push(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
        settle()
        screen(0, "start")
        System.getProperty("steps", "").split(";").filter { it.isNotBlank() }.forEachIndexed { i, step ->
            run(step.trim())
            settle()
            screen(i + 1, step)
        }
    }

    private fun run(step: String) {
        val arg = step.substringAfter(":")
        when {
            // a tap lands on the view, or on the nearest clickable view around it (a tab, a list row)
            step.startsWith("tap:") -> find(arg)?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view }?.performClick() ?: println("no view: $arg")
            step.startsWith("type:") -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
            step.startsWith("enter:") -> (find(arg) as EditText).let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
            step.startsWith("grant:") -> shadowOf(app).grantPermissions(arg)
            step.startsWith("open:") -> stack.last().startActivity(Intent().setClassName(app, arg.substringBefore("?")).apply {
                arg.substringAfter("?", "").split("&").filter { it.contains("=") }.forEach { putExtra(it.substringBefore("="), it.substringAfter("=")) }
            })
            step == "back" -> dialog()?.onBackPressed() ?: stack.last().onBackPressed()
            step != "wait" -> println("unknown step: $step")
        }
    }

    /** Opens a screen on top; the one below pauses, as on a device, and resumes when the top one finishes. */
    private fun push(type: Class<Activity>, intent: Intent) {
        stack.lastOrNull()?.let { controllers[it]?.pause() }
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        stack.add(controller.get())
    }

    /** Lets requests and the main looper finish, opens started activities and drops finished ones, handing their results back. */
    private fun settle() {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val next = stack.lastOrNull()?.let { shadowOf(it).nextStartedActivity }
            if (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                answer(next)
            } else if (next != null) {
                val screen = try {
                    Class.forName(next.component!!.className) as Class<Activity>
                } catch (e: ClassNotFoundException) {
                    println("started: ${next.component!!.className} (not in this build)")
                    null
                }
                screen?.let { push(it, next) }
            }
            val top = stack.lastOrNull()
            stack.filter { it.isFinishing }.forEach { done ->
                // a screen started for a result hands it to the one below
                stack.getOrNull(stack.indexOf(done) - 1)?.let { runCatching { shadowOf(it).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) } }
                stack.remove(done)
            }
            if (stack.lastOrNull() != top) stack.lastOrNull()?.let { controllers[it]?.resume() }
            val busy = Api.client.dispatcher().runningCallsCount() > 0
            if (next == null && !busy) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                if (stack.lastOrNull()?.let { shadowOf(it).peekNextStartedActivity() } == null) return
            }
            Thread.sleep(20)
        }
    }

    /** Answers the top screen's permission request as its user: granted what earlier grant: steps gave, denied the rest. */
    private fun answer(request: Intent) {
        val names = shadowOf(stack.last()).lastRequestedPermission.requestedPermissions
        val results = names.map { app.checkSelfPermission(it) }.toIntArray()
        println("permissions: " + names.indices.joinToString { names[it] + if (results[it] == PackageManager.PERMISSION_GRANTED) " granted" else " denied" })
        shadowOf(stack.last()).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
    }

    private fun roots(): List<View> = listOfNotNull(
        stack.lastOrNull()?.window?.decorView,
        dialog()?.window?.decorView
    )

    /** The last dialog still shown over the top screen (a later one, such as a loading dialog, may be gone). */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) == stack.lastOrNull() }

    private fun owner(context: Context): Context = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    private fun find(key: String): View? = roots().reversed().asSequence().mapNotNull { root ->
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        (if (id != 0) root.findViewById<View>(id) else null) ?: views(root).firstOrNull { it is TextView && it.text.toString() == key && it.isShown }
    }.firstOrNull()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun screen(n: Int, step: String) {
        println("== $n: $step")
        println("activity: " + (stack.lastOrNull()?.javaClass?.name ?: "none (app closed)"))
        println("dialog: " + (if (roots().size > 1) "shown" else "none") + "; toast: " + (ShadowToast.getTextOfLatestToast() ?: "none"))
        roots().forEach { root ->
            views(root).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.forEach {
                val name = if (it.id > 0) app.resources.getResourceEntryName(it.id) else "-"
                println("  $name: " + (it as TextView).text.toString().replace("\n", " "))
            }
        }
        val root = roots().firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        roots().forEach { it.draw(Canvas(bitmap)) }
        val file = File("target/screens/$n.png").apply { parentFile.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $file")
    }
}
