/*
 * Shows a live camera preview that reads CODE_128 barcodes. On a decoded result it sends the text
 * back as a fragment result and leaves the screen. The camera starts in onResume and stops in
 * onPause and onDestroyView, so it runs only while the fragment is in front. After one refusal of
 * camera permission, this instance does not ask again.
 */
package tj.somon.somontj.presentation.createadvert.imei

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import com.github.terrakok.cicerone.Router
import com.google.zxing.BarcodeFormat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import tj.somon.somontj.databinding.FragmentScannerBinding
import tj.somon.somontj.extension.isPermissionGranted

@AndroidEntryPoint(Fragment::class)
class ScannerFragment : Hilt_ScannerFragment() {

    private var binding: FragmentScannerBinding? = null

    /**
     * Set when the user refuses the camera. Without it, closing the permission dialog resumes the
     * fragment and onResume would launch the request again and again.
     */
    private var permissionDenied = false

    @Inject
    lateinit var router: Router

    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            startScanner()
        } else {
            permissionDenied = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScannerBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initScanner()
    }

    override fun onDestroyView() {
        // The camera is stopped before the binding is dropped, because after that the scanner view
        // can no longer be reached.
        binding?.scanner?.stopCamera()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding?.scanner?.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startScanner()
    }

    private fun initScanner() {
        binding?.scanner?.run {
            setAspectTolerance(0.5f)
            setFormats(listOf(BarcodeFormat.CODE_128))
            setLaserEnabled(true)
            // Registers the handler for a decoded result. It sets the result under the key
            // AdImeiFragment listens on, then router.exit returns to that screen.
            resumeCameraPreview {
                setFragmentResult(
                    "com.syverix.uneguimn.BARCODE_RESULT_KEY",
                    bundleOf("com.syverix.uneguimn.ARG_BARCODE_RESULT" to it.text)
                )
                router.exit()
            }
        }
    }

    private fun startScanner() {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            binding?.scanner?.startCamera()
            return
        }
        // After a denial the camera stays off and the dialog is not shown again.
        if (!permissionDenied) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
