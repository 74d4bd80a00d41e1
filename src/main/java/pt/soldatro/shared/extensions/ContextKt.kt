package pt.soldatro.shared.extensions
