/*
 * Supplies one sample User for previews, with logo, name, company name, verified flag and account
 * type filled in, so those parts of a user view have data.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import tj.somon.somontj.model.User

class UserProvider : PreviewParameterProvider<User> {
    override val values = sequenceOf(
        User().apply {
            logo =
                "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
            name = "Name"
            companyName = "Company name"
            verified = true
            accountType = "business"
        }
    )
}
