// Stand-in for Readium r2-shared `drm.DRM` (no registry serves Readium): the DRM brand of a publication and its licence.
package org.readium.r2.shared.drm

interface DRMLicense

class DRM(val brand: Brand) {
    enum class Brand { lcp }

    var license: DRMLicense? = null
}
