/*
 * Lets the signed-in user edit their name, email and profile picture, then saves the changes
 * through CoursesViewModel. onCreate fills the fields from stored preferences and loads the
 * current avatar with Glide. Tapping the avatar checks the storage permission, opens the gallery
 * and then the cropper. Saving runs as a chain: if a new picture was picked, it is uploaded first,
 * and handleSaveImage passes the returned id into saveDetails(img). Otherwise saveDetails("") runs
 * at once. handleUpdate then writes the new values back to preferences and moves to HomeActivity,
 * using the userDet, img and PickedImageUri fields that the earlier steps set.
 */
package com.elririo.srclass.screens.users

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.databinding.ActivityEditProfileBinding
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.model.UserPreData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import io.appwrite.models.InputFile

import okio.buffer
import okio.source

class EditProfile : AppCompatActivity() {

    /**
     * onActivityResult uses this code to tell a gallery pick apart from the cropper's result,
     * which arrives with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    var REQUEST_CODE = 1
    /**
     * Holds the gallery pick and is later replaced by the cropped file. uploadImage dereferences
     * it with !!, so it must be set before an upload is started.
     */
    var PickedImageUri: Uri? = null


    lateinit var binding: ActivityEditProfileBinding
    /**
     * Assigned in saveDetails(img) only after validation passes. handleUpdate reads it on success,
     * so the update must go through saveDetails(img).
     */
    lateinit var userDet: UserDetails
    lateinit var user:UserPreData
    /**
     * Id of the newly uploaded image. An empty value makes handleUpdate leave the stored "img"
     * preference unchanged.
     */
    var img=""

    lateinit var userViewModel: CoursesViewModel
    /**
     * Chooses the save path: true uploads the picture before updating the profile, false updates
     * the profile directly.
     */
    var isImageChanged = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        user  = UserSharedDataPreferenceHelper(this).getUser()

        val isSignUp = intent.getBooleanExtra("isSignUp", false)

        // In the sign-up flow the avatar view is GONE, and its click listener is the only way into
        // the image picker.
        if(isSignUp) {
            binding.imageView12.visibility = View.GONE
        }

        setData()


        val constants = ApiConstants3()
        val userImage = UserSharedDataPreferenceHelper(this).getUserData("img")
        // Builds the storage view URL as ENDPOINT + "/storage/buckets/" + BUCKET_ID + "/files/" +
        // stored img + "/view?project=" + PROJECT_ID. If loading fails, Glide shows the user4
        // drawable instead.
        val imageUrl = constants.ENDPOINT + "/storage/buckets/" + constants.BUCKET_ID + "/files/" + userImage + "/view?project=" + constants.PROJECT_ID

        Glide.with(this)
            .load(imageUrl)
            .error(R.drawable.user4)
            .centerCrop()
            .into(binding.imageView12)

        val repository = CSESRepository(this)
        val viewmodelProviderFactory = CsesViewModelProviderFactory(application, repository)
        userViewModel = ViewModelProvider(this, viewmodelProviderFactory).get(CoursesViewModel::class.java)

        binding.saveBtn.setOnClickListener {
            saveDetails()
        }

        // Both observers are tied to this activity's lifecycle. A Loading state from either one
        // shows the progress bar.
        userViewModel.userSaveDatas.observe(this, Observer { response->
            handleUpdate(response)
        })

        userViewModel.saveImageDatas.observe(this, Observer { response->
            handleSaveImage(response)
        })

        binding.imageView12.setOnClickListener {
            checkAndRequestPermisson()
        }

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Opens the cropper with an oval guide locked to a 1:1 ratio. The result comes back to
     * onActivityResult.
     */
    private fun startCrop(uri: Uri) {
        CropImage.activity(uri)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setAspectRatio(1, 1)
            .start(this)

    }

    private fun checkAndRequestPermisson(){

        // On Android 13 and later READ_MEDIA_IMAGES is checked, with request code 100; older
        // versions check READ_EXTERNAL_STORAGE, with request code 101. This method opens the
        // gallery only when the permission is already granted; otherwise it only issues the
        // request.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES),100)
            }else{
                openGallery()
            }
        }
        else{
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE),101)
            }else{
                openGallery()
            }
        }
    }

    private fun openGallery(){
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The uncropped pick is shown and flagged as changed right away, so a cancelled crop still
        // leaves the gallery image as the one to upload.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The user has selected an image from the gallery
            // data.data contains the URI of the selected image
            PickedImageUri = data.data
            if(PickedImageUri!=null) {
                startCrop(PickedImageUri!!)
            }
            binding.imageView12.setImageURI(PickedImageUri)
            isImageChanged=true
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Replaces the gallery URI with the cropped file, so uploadImage sends the cropped
            // version.
            PickedImageUri = CropImage.getActivityResult(data).uri
            binding.imageView12.setImageURI(PickedImageUri)
        }
    }

    //sets user data upon start
    private fun setData(){

        // The email comes from preferences, while the name comes from the UserPreData loaded in
        // onCreate.
        val email = UserSharedDataPreferenceHelper(this).getUserData("email")

        binding.regUserName.setText(user.name)
        binding.regUserEmail.setText(email)

    }

    /**
     * Entry point for the save button. With a new image, the profile update happens later, in
     * handleSaveImage, after the upload succeeds.
     */
    fun saveDetails(){
        if(isImageChanged) {
            uploadImage()
        } else {
            saveDetails("")
        }
    }

    private fun handleSaveImage(response:Resource<String>){
        when(response){
            is Resource.Success->{
                binding.progressBar.visibility = View.GONE
                // Kept in the field so that handleUpdate can store the new image id once the
                // profile update succeeds.
                img=response.data.toString()
                saveDetails(response.data.toString())
            }
            is Resource.Error -> {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this,"update profile failed",Toast.LENGTH_SHORT).show()

            }
            is Resource.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    fun uploadImage(){
        val loadedImage = contentResolver.openInputStream(PickedImageUri!!)
        val mimeType: String? = contentResolver.getType(PickedImageUri!!)
        // Reads the whole image into memory; use closes the buffered source afterwards. The upload
        // is named "profile" and falls back to "image/jpeg" when the resolver reports no type.
        var form = loadedImage!!.source().buffer().use { it.readByteArray() }
        Log.d("jnm",mimeType.toString())
        userViewModel.saveImage(
            InputFile.fromBytes(form, "profile",mimeType?:"image/jpeg")
        )
    }

    /**
     * img is the uploaded file id, or "" when the picture was not changed.
     */
    fun saveDetails(img:String){

        val newUserName = binding.regUserName.text.toString()

        val newUserEmail = binding.regUserEmail.text.toString()

        // Names of three characters or fewer are rejected, so "Ana" fails and "Anna" passes. An
        // empty email is allowed, but a non-empty one must match Patterns.EMAIL_ADDRESS.
        if(newUserName.length <=3){
            binding.regUserName.error="Name must be atleast 4 character"
        }
        else if(newUserEmail.isNotEmpty() && !isValidEmail(newUserEmail)){
            binding.regUserEmail.error="Not Valid Email"
        }
        else{
            // The argument order is email, uid, img, name, mob; uid and mob are taken unchanged
            // from the stored user.
            userDet=UserDetails(newUserEmail,user.uid,img,newUserName,user.mob)
            save(userDet,user.uid)
        }

    }

    fun save(userDetails: UserDetails,uid:String){

        userViewModel.updateProfile(userDetails,uid)
    }

    private fun handleUpdate(response: Resource<String>){
        when(response){
            is Resource.Success->{
                binding.progressBar.visibility = View.GONE
                // Persists the saved name and email. The image id is written only when an upload
                // happened in this session.
                val pref = UserSharedDataPreferenceHelper(this)
                pref.setUserData("username",userDet.name)
                pref.setUserData("email",userDet.email)
                Log.d("krux101",img)
                if(img!="") {
                    Log.d("krux101",img)
                    pref.setUserData("img", img.toString())
                }
                Toast.makeText(this,"successfully profile updated",Toast.LENGTH_SHORT).show()
                startActivity(Intent(this,HomeActivity::class.java))
                finish()
            }
            is Resource.Error -> {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this,"update profile failed",Toast.LENGTH_SHORT).show()

            }
            is Resource.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun submitDEtails(){

    }

    /**
     * Returns false for null or empty input, so the !! on target is reached only with text.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target!!).matches()
    }

}
