package pt.soldatro.parametersshared.models
