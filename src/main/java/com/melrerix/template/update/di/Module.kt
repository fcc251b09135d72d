/*
 * Registers the template-update repository and its local source as scoped Koin definitions, and
 * exposes a function that yields their scope. The repository takes the local source from the same
 * scope. The local source takes AppDatabase from the Koin graph.
 */
package com.melrerix.template.update.di

import com.melrerix.database.AppDatabase
import com.melrerix.template.update.data.local.ImplTemplateUpdateLocalSource
import com.melrerix.template.update.data.local.TemplateUpdateLocalSource
import com.melrerix.template.update.data.repository.ImplTemplateUpdateRepository
import com.melrerix.template.update.data.repository.TemplateUpdateRepository
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

private const val SCOPE_NAME_TEMPLATE_UPDATE = "template_update"
private const val SCOPE_ID_TEMPLATE_UPDATE = SCOPE_NAME_TEMPLATE_UPDATE

internal val featureTemplateUpdateModule = module {

    scope(named(SCOPE_ID_TEMPLATE_UPDATE)) {
        //Repository
        scoped<TemplateUpdateRepository> {
            ImplTemplateUpdateRepository(
                get<TemplateUpdateLocalSource>()
            )
        }

        //Local source
        scoped<TemplateUpdateLocalSource> { ImplTemplateUpdateLocalSource(get<AppDatabase>()) }
    }
}

/**
 * Each call loads the module and then gets or creates the scope with this fixed ID, so repeated
 * calls share one scope and its instances.
 */
val templateUpdateScope: () -> Scope = {
    loadKoinModules(featureTemplateUpdateModule)
    KoinJavaComponent.getKoin()
        .getOrCreateScope(SCOPE_ID_TEMPLATE_UPDATE, named(SCOPE_ID_TEMPLATE_UPDATE))
}
