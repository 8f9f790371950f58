// Stand-in for Google's User Messaging Platform (consent): no form is ever needed, so no error.
package com.google.android.ump;

public class FormError {
}
