package pt.soldatro.legacy.domain.repository;

/**
 * Declares no methods; it is injected into UploadImageSolraNorUseCase.
 */
public interface SolraNorRepository {
}
