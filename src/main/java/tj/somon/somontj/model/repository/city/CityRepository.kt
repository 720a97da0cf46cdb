package tj.somon.somontj.model.repository.city

import tj.somon.somontj.model.City
import tj.somon.somontj.model.District

/** Cities and districts by id, loaded from the server when not stored yet. */
interface CityRepository {
    suspend fun cityById(id: Int): City?
    suspend fun districtsById(ids: List<Int>): List<District>
    suspend fun districtById(id: Int): District?
}
