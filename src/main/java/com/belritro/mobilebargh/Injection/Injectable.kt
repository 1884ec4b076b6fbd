package com.belritro.mobilebargh.Injection

/**
* Marks a fragment/activity as being injectable.
*/
interface Injectable {
}
