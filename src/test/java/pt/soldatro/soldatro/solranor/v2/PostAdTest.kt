package pt.soldatro.soldatro.solranor.v2

import android.widget.EditText
import com.oblera.scm.nextgenapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostAdTest {

    private fun step(name: String, block: () -> Unit) {
        try { block() } catch (t: Throwable) { println("STEP $name FAILED: $t"); t.printStackTrace(System.out) }
    }

    @Test
    fun explore() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.tab(activity, R.id.nav_action_insert)
        println("INSERT: " + App.texts(activity))
        step("title") {
            App.tap(activity, "Title")
            App.type(activity.findViewById<EditText>(R.id.edit_text_view), "Bicicleta BTT")
            App.tap(activity, "Confirm")
            println("AFTER TITLE: " + App.texts(activity))
        }
        step("description") {
            App.tap(activity, "Description")
            App.type(activity.findViewById<EditText>(R.id.edit_text_view), "Roda 29, travões de disco")
            App.tap(activity, "Confirm")
            println("AFTER DESCRIPTION: " + App.texts(activity))
        }
        step("price") {
            App.tap(activity, "Preço")
            println("PRICE PICKER: " + App.texts(activity))
            App.type(activity.findViewById<EditText>(R.id.edit_text_view), "350")
            App.tap(activity, "Confirm")
            println("AFTER PRICE: " + App.texts(activity))
        }
        step("location") {
            App.tap(activity, "Location")
            println("LOCATION PICKER: " + App.texts(activity))
            App.type(activity.findViewById<CJTextInputComponent>(R.id.zipCodeTextInputComponent).editTextView, "4200-001")
            App.until { App.find(activity, "Paranhos") != null }
            println("LOCATION PICKED: " + App.texts(activity))
            App.picture(activity, "insert-location")
            App.tap(activity, "Done")
            println("AFTER LOCATION: " + App.texts(activity))
        }
        step("photos") {
            org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
            App.tap(activity, "Add photos")
            println("PHOTO PICKER: " + App.texts(activity))
            while (org.robolectric.Shadows.shadowOf(activity).nextStartedActivity != null) {}
            val grid = App.fragment(activity, "ImagePickerFragment")!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            App.picture(activity, "insert-photo-picker")
            App.tap(grid.findViewHolderForAdapterPosition(1)!!.itemView)
            var chooser: android.content.Intent? = null
            while (true) { val i = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity ?: break; println("STARTED: $i ${i.extras?.keySet()}"); chooser = i }
            val files = listOf("one", "two").map { name ->
                java.io.File(activity.cacheDir, "$name.jpg").also { f ->
                    f.outputStream().use { android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(if (name == "one") android.graphics.Color.RED else android.graphics.Color.GREEN) }.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
                }
            }
            val data = android.content.Intent()
            data.clipData = android.content.ClipData.newRawUri("photos", android.net.Uri.fromFile(files[0])).apply { addItem(android.content.ClipData.Item(android.net.Uri.fromFile(files[1]))) }
            org.robolectric.Shadows.shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, data)
            App.settle()
            val manager = (App.fragment(activity, "SolraNorFragment") as SolraNorNavigationFragment).adActionManager
            println("UPLOADED: " + App.until { manager.imageStates.size == 2 && manager.imageStates.values.all { it.status == 2 } } + " " + manager.imageStates.values.map { it.status })
            println("PHOTOS PICKED: " + App.texts(activity))
            App.picture(activity, "insert-photos")
            App.tap(activity, "Done")
            println("AFTER PHOTOS: " + App.texts(activity))
            val preview = activity.findViewById<pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponent>(R.id.new_pick_images_view)
            println("PREVIEW: " + (preview.binding.imagesRecyclerView.adapter as app.imagepreview.ImageListAdapter).currentList.map { "${it.path} ${it.type} ${it.status}" })
            App.until { false }
            App.picture(activity, "insert-form-photos")
        }
        App.picture(activity, "insert-form")
        step("submit") {
            App.tap(activity, "Publish ad")
            println("AFTER SUBMIT: " + App.texts(activity))
        }
        step("category") {
            App.tap(activity, "Category")
            val next = App.next(activity)
            println("CATEGORY: " + App.texts(next))
            App.picture(next, "insert-category")
        }
    }
}
